package com.mirono.host;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test (or the start) as the log SDK's demo app: its own manifest (src/logsdk/AndroidManifest.xml)
 * and resources (target/logsdk.ap_), whose layout ids are those of com.mirono.logsdk.R.
 */
public class LogSdkRunner extends RobolectricTestRunner {
    public LogSdkRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties p = new Properties();
        try (InputStream in = LogSdkRunner.class.getResourceAsStream("logsdk.properties")) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }
}
