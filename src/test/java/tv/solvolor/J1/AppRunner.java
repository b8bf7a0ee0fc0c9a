/*
 * Gives each test method its own Robolectric sandbox by making the class-loader configuration
 * differ from method to method. Robolectric shares a sandbox between tests whose configurations
 * are equal. Adding a class name built from the test's class and method therefore keeps every test
 * in a fresh one.
 */
package tv.solvolor.J1;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with one sandbox (class loader) per test, so that each test starts the app in a
 * fresh process, as a device does: the app's static state does not carry over between tests.
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // No code loads a class of that name; for example
        // "process.tv.solvolor.J1.AccountLoginTest.captchaThenWrongPasswordRefusedAndRightOneTaken"
        // only makes this method's configuration unique.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
