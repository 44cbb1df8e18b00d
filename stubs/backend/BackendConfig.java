// Stand-in for the app's servers (see Backend): reads the app's own non-release settings so that both
// sides share the port and the SM4 key/IV (src/main/assets/config.properties + its ENVIRONMENT variant).
package backend;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/** The settings as PropertiesUtil reads them: config.properties, then config_ENVIRONMENT.properties. */
public final class BackendConfig {
    final Properties props = new Properties();

    /** dir: the assets folder, system property backend.assets, default src/main/assets. */
    public static BackendConfig load() {
        return new BackendConfig(Paths.get(System.getProperty("backend.assets", "src/main/assets")));
    }

    BackendConfig(Path dir) {
        read(dir.resolve("config.properties"));
        String env = props.getProperty("ENVIRONMENT", "release").trim();
        if (!"release".equals(env)) {
            read(dir.resolve("config_" + env + ".properties"));
        }
    }

    private void read(Path file) {
        if (!Files.exists(file)) {
            return;
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file.toFile()), StandardCharsets.UTF_8)) {
            props.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** System property backend.port, else BACKEND_PORT of config.properties. */
    public int port() {
        return Integer.parseInt(System.getProperty("backend.port", props.getProperty("BACKEND_PORT", "18090")).trim());
    }

    public byte[] sm4Key() {
        return props.getProperty("SM4_KEY", "").getBytes(StandardCharsets.UTF_8);
    }

    public byte[] sm4Iv() {
        return props.getProperty("SM4_IV", "").getBytes(StandardCharsets.UTF_8);
    }
}
