/*
 * Reads a whole file into a string for callers that treat an unreadable file as empty text.
 */
package com.valroto.exercisewell.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Files of downloaded workouts. */
public class FileUtil {
  /** The whole file as UTF-8 text; "" when it cannot be read. */
  public static String readText(String path) {
    try {
      return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      e.printStackTrace();
      // An empty file and an unreadable one give the same result, so the caller can't tell them
      // apart.
      return "";
    }
  }
}
