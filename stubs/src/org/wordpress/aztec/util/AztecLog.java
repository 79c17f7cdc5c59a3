// Stand-in for Aztec's AztecLog (org.wordpress.aztec.util): the app's logger the editor reports to.
package org.wordpress.aztec.util;

public class AztecLog {
    public interface ExternalLogger {
        void log(String message);

        void logException(Throwable tr);

        void logException(Throwable tr, String message);
    }
}
