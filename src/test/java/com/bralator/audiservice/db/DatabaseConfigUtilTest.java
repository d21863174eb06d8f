/*
 * Runs DatabaseConfigUtil.main in a separate JVM with the test classpath and a temporary working
 * directory. It then compares the config written there with src/main/res/raw/ormlite_config.txt
 * under the test's own working directory. Lines starting with "# generated on" are dropped from
 * both, since they differ on each run. The temporary tree is removed afterwards whatever the
 * result.
 */
package com.bralator.audiservice.db;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DatabaseConfigUtilTest {

    /** DatabaseConfigUtil.main, run in a scratch working dir, writes the config of Deadline and Park that res/raw ships. */
    @Test
    public void writesOrmliteConfig() throws Exception {
        Path dir = Files.createTempDirectory("ormlite");
        try {
            // The tool writes under src/main/res/raw relative to its working directory, so these
            // folders are made first.
            Files.createDirectories(dir.resolve("src/main/res/raw"));
            Process java = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), DatabaseConfigUtil.class.getName())
                    .directory(dir.toFile()).inheritIO().start();
            assertEquals(0, java.waitFor());

            List<String> written = withoutDate(dir.resolve("src/main/res/raw/ormlite_config.txt"));
            assertTrue(written.contains("dataClass=com.bralator.audiservice.model.Deadline"));
            assertTrue(written.contains("fieldName=scheduledReminder"));
            assertTrue(written.contains("dataClass=com.bralator.audiservice.model.Park"));
            assertTrue(written.contains("fieldName=photoFullPath"));
            assertEquals(withoutDate(Paths.get("src/main/res/raw/ormlite_config.txt")), written);
        } finally {
            // Reverse order deletes children before their parent directories.
            Files.walk(dir).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    private static List<String> withoutDate(Path file) throws Exception {
        return Files.readAllLines(file).stream().filter(line -> !line.startsWith("# generated on")).collect(Collectors.toList());
    }
}
