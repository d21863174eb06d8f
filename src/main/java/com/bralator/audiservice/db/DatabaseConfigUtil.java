package com.bralator.audiservice.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;
import com.bralator.audiservice.model.Deadline;
import com.bralator.audiservice.model.Park;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * This class is responsible for generating ORM Lite db corresponding config file.
 * The idea is basically to specify the entity classes to include
 * in your operations. This config file has to be added to your
 * res/raw folder.
 */
public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    public static final Class<?>[] classes = new Class[] {
        Deadline.class, Park.class,
    };

    public static void main(String[] args) throws SQLException, IOException {
        String filePath = "src/main/res/raw/ormlite_config.txt";
        File file = new File(filePath);
        writeConfigFile(file, classes);
    }
}
