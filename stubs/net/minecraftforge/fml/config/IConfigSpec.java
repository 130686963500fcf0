// Stand-in of Forge 47 (not the real game): a config specification.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Glue: read (and correct) the file; unload: values unreadable again. */
    void load(Path file);

    void unload();
}
