/*
 * Static helpers for file I/O: extracting a zip archive from a path or stream into a directory,
 * copying a stream to a file, reading and writing whole text files, and deleting the files of a
 * tree. unzipFile opens the archive and hands the stream to unzipStream, which walks the entries
 * and writes each one through copyStreamToFile. IO failures are caught and printed rather than
 * thrown, so callers see them only as missing or partial output.
 */
package com.galvinia.mobileen.comm.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    public static void unzipFile(String filePath, String destPath) {
        try {
            // A missing archive is only printed; nothing is extracted and the method returns
            // normally.
            unzipStream(new FileInputStream(filePath), destPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void unzipStream(InputStream inputStream, String path) {
        LogUtil.logString("资源解压路径 = " + path);
        File out = new File(path);
        // The target directory is created first so entries can be written beneath it.
        if (!out.exists()) {
            out.mkdirs();
        }
        ZipInputStream zin = new ZipInputStream(inputStream);
        try {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // 跳过解压到目标目录之外的条目
                File target = new File(path, entry.getName());
                // Canonical paths resolve any .. segments in the entry name, so an entry like ../x
                // lands outside out and is skipped. The trailing separator also rejects a sibling
                // folder whose name only starts with the same prefix, and an entry that resolves
                // to out itself.
                if (!target.getCanonicalPath().startsWith(out.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    File dir = new File(path, entry.getName());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    File file = new File(path, entry.getName());
                    // Parents are created here because an archive may list a file before its
                    // directory entry, or without one.
                    file.getParentFile().mkdirs();
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // ZipInputStream.read returns -1 at the end of the current entry, so the copy
                    // stops there and the loop moves on to the next entry with zin still open.
                    copyStreamToFile(zin, file.getAbsolutePath());
                }
            }
            zin.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                zin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyStreamToFile(InputStream inputStream, String outPath) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outPath);
            // Copies in 1 KB chunks, writing only cnt bytes so a short final read adds no stale
            // data.
            byte[] b = new byte[1024];
            int cnt;
            while ((cnt = inputStream.read(b)) != -1) {
                fos.write(b, 0, cnt);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readText(InputStream stream) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and nothing is appended in their place, so the
                // lines "a" and "b" come back as "ab".
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    public static void writeText(String content, String path) {
        FileOutputStream stream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            stream = new FileOutputStream(new File(path));
            // getBytes uses the platform default charset; an existing file is truncated, not
            // appended to.
            stream.write(content.getBytes());
            stream.flush();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void deleteRecursive(String directory) {
        File dir = new File(directory);
        if (!dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // Each child, file or folder, goes through the same call, so the walk reaches files at
            // any depth.
            for (File file : files) {
                deleteRecursive(file.getAbsolutePath());
            }
        } else {
            // Only writable regular files are deleted; directories are walked but left in place,
            // even once emptied.
            if (dir.canWrite()) {
                dir.delete();
            }
        }
    }
}
