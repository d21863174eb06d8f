package com.bralator.audiservice.model;

/**
 * A dashboard tile; image and backgroundImage are drawable ids, -1 meaning none.
 */
public class MenuItem {

    public int id;
    public String title;
    public int image = -1;
    public int backgroundImage = -1;
    public DashItemType type;

    public MenuItem(int id, String title, DashItemType type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }
}
