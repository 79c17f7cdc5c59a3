// Stand-in for Aztec's AztecExceptionHandler (org.wordpress.aztec): logs crashes with the editor content, then passes them on.
package org.wordpress.aztec;

import org.wordpress.aztec.util.AztecLog;

public class AztecExceptionHandler implements Thread.UncaughtExceptionHandler {
    public interface ExceptionHandlerHelper {
        boolean shouldLog(Throwable ex);
    }

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final AztecLog.ExternalLogger logger;
    private final ExceptionHandlerHelper helper;
    private final AztecText visualEditor;

    public AztecExceptionHandler(AztecLog.ExternalLogger logger, ExceptionHandlerHelper helper, AztecText visualEditor) {
        this.logger = logger;
        this.helper = helper;
        this.visualEditor = visualEditor;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (logger != null && helper != null && helper.shouldLog(ex)) {
            logger.logException(ex, "Editor content: " + visualEditor.toPlainHtml());
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public void restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }
}
