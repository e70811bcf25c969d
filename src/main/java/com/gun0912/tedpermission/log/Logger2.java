/*
 * Logging helpers whose level methods have empty bodies; decorate prefixes a message with a caller
 * frame's file and method name.
 */
package com.gun0912.tedpermission.log;

public class Logger2 {
	static final String TAG = "jdoe";

  public static void debug(final String message) {
  }
  public static void error(final String message) {
  }
  public static void info(final String message) {
  }
  public static void verbose(final String message) {
  }
  public static void warn(final String message) {
  }

  public static String decorate(final String message) {
    // Reads the fifth frame of the current thread's stack; with file Foo.java, method run and
    // message msg the result is [Foo::run]msg.
    final StackTraceElement element = Thread.currentThread().getStackTrace()[4];
    final String className = element.getFileName().replace(".java", "");
    final String methodName = element.getMethodName();
    return "[" + className + ":" + ":" + methodName + "]" + message;
  }
}
