// Stand-in for Minecraft's FallbackResourceManager (stubs/): the resources of one namespace found
// as assets/<namespace>/<path> in a pack folder (a class path folder is one).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class FallbackResourceManager implements ResourceManager {
    private final Path pack;
    private final String namespace;

    /**
     * One pack folder only; Minecraft's manager for a namespace stacks several packs, with later
     * ones overriding earlier ones.
     */
    public FallbackResourceManager(Path pack, String namespace) {
        this.pack = pack;
        this.namespace = namespace;
    }

    public Optional<Resource> getResource(Identifier id) {
        Path file = pack.resolve("assets").resolve(id.getNamespace()).resolve(id.getPath());
        return Files.isRegularFile(file) ? Optional.of(resource(file)) : Optional.empty();
    }

    /** The files under assets/<namespace>/<path> whose ids the filter takes, by id. */
    public Map<Identifier, Resource> listResources(String path, ResourceManager.Selector filter) {
        Path root = pack.resolve("assets").resolve(namespace);
        Map<Identifier, Resource> found = new HashMap<>();
        if (!Files.isDirectory(root.resolve(path))) {
            return found;
        }
        try (Stream<Path> files = Files.walk(root.resolve(path))) {
            files.filter(Files::isRegularFile).forEach(file -> {
                Identifier id = Identifier.fromNamespaceAndPath(namespace, root.relativize(file).toString().replace('\\', '/'));
                if (filter.test(id)) {
                    found.put(id, resource(file));
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private Resource resource(Path file) {
        // Metadata is always empty here; Minecraft reads it from the resource's sibling .mcmeta
        // file.
        return new Resource(pack.getFileName().toString(), () -> Files.newInputStream(file), () -> ResourceMetadata.EMPTY);
    }
}
