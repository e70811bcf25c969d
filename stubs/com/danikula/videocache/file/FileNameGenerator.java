// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
