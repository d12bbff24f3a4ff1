/*
 * Collects the absolute paths of every file or directory under a root whose name ends in a dot
 * plus one of the given extensions, searching all nested directories. One name filter is built per
 * extension and handed to a recursive walk. That walk can stop at a set depth, but the public
 * entry always asks for no limit.
 */
package com.mw.hd.mirror.effect;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

class FileFinder {

    public static List<String> listFilesWithExtensions(String path, final String[] extensions) {

        List<String> fileList = new ArrayList<String>();
        // Filters line up with extensions by index, and x advances once per loop so each slot is
        // filled. The match is case-sensitive, so "png" accepts "a.png" but not "a.PNG".
        final FilenameFilter[]  filters = new FilenameFilter[extensions.length];
        int x=0;
        for(final String extension: extensions) {

            filters[x] = new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {

                    return name.endsWith("." + extension);
                }
            };
            x++;
        }

        // Depth -1 selects the unlimited branch of collectFiles. A path that is not a readable
        // directory yields no children and so an empty list.
        File[] files = toFileArray(new File(path), filters, -1);

        for (File file : files) {

            fileList.add(file.getAbsolutePath());
        }

        return fileList;
    }


    private static Collection<File> collectFiles(File root, FilenameFilter[] filters, int maxDepth) {

        Vector<File> v = new Vector<File>();
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there; the unlimited branch relies on this because it recurses into every
        // child, files included.
        File[] children = root.listFiles();
        if (children != null) {

            for (File file : children) {

                // Each accepting filter adds the file again, so repeating an extension, as in
                // {"png","png"}, lists every match twice.
                for(FilenameFilter filter : filters) {

                    if ( filter.accept( root, file.getName() ) ) {

                        v.add(file);
                    }
                }

                // maxDepth 0 matches only the root's direct children, and each extra level reaches
                // one layer deeper.
                if (maxDepth > -1) {

                    // We do depth limiting, not very efficient

                    if (maxDepth <= 0) {

                        // No point in looking any deeper,
                        // those files will be ignored
                        continue;
                    } else if (!file.isDirectory()) {

                        // Only go deeper into directories,
                        // all files would be ignored anyway.
                        continue;
                    }
                    // The depth is lowered only for this call and restored after it, so siblings
                    // later in the loop still see the caller's depth.
                    maxDepth--;
                    v.addAll(collectFiles(file,filters, maxDepth));
                    maxDepth++;

                } else {

                    // No depth limit
                    v.addAll(collectFiles(file, filters,maxDepth));
                }
            }
        }
        return v;
    }

    private static File[] toFileArray(File rootDir, FilenameFilter[] filters, int depth) {

        Collection<File> collected = collectFiles(rootDir,filters, depth);
        return collected.toArray(new File[collected.size()]);
    }
}
