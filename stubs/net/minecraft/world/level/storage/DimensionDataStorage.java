// Stand-in of Minecraft 1.20.1 (not the real game): a level's SavedData, each in DIR/NAME.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataDir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File dataDir) { this.dataDir = dataDir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            File file = new File(dataDir, name + ".dat");
            try {
                // An unreadable file throws here; the game logs the error and falls back to
                // create.
                data = file.exists() ? load.apply(NbtIo.m_128937_(file).m_128469_("data")) : create.get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            cache.put(name, data);
        }
        return data;
    }

    /** Stand-in glue: writes every dirty SavedData. */
    public void save() {
        dataDir.mkdirs();
        cache.forEach((name, data) -> {
            if (data.isDirty()) data.m_77757_(new File(dataDir, name + ".dat"));
        });
    }
}
