// Stand-in of Minecraft 1.20.1 (not the real game): slf4j logger named after the calling class.
package com.mojang.logging;

import org.slf4j.*;

public class LogUtils {
    public static Logger getLogger() {
        return LoggerFactory.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
    }
}
