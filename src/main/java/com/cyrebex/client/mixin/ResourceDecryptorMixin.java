package com.cyrebex.client.mixin;

import com.cyrebex.client.util.AssetDecryptor;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.FallbackResourceManager;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin que intercepta getResource() y listResources() en FallbackResourceManager.
 *
 * Los recursos .png y .json del namespace "cyrebex" se envuelven para desencriptarse
 * al abrirlos.
 */
@Mixin(FallbackResourceManager.class)
public class ResourceDecryptorMixin {

    private static final Logger LOGGER = LoggerFactory.getLogger("CyreBex/ResourceDecryptorMixin");

    // Se ejecuta cuando la clase se carga.
    // Si no ves esta linea en el log, el mixin no fue aplicado.
    static {
        LOGGER.info("[CyreBex] ResourceDecryptorMixin cargado en FallbackResourceManager");
    }

    // ──────────────────────────────────────────────────────────────────────────
    // getResource: una ruta concreta
    // ──────────────────────────────────────────────────────────────────────────
    @Inject(
        method = "getResource",
        at = @At("RETURN"),
        cancellable = true
    )
    private void onGetResource(Identifier id, CallbackInfoReturnable<Optional<Resource>> cir) {
        // Only the cyrebex namespace is touched; all other lookups return exactly what vanilla
        // found.
        if (!id.getNamespace().equals("cyrebex")) return;

        Optional<Resource> optionalResource = cir.getReturnValue();
        // A missing resource is logged and left empty; there is nothing to wrap.
        if (optionalResource.isEmpty()) {
            LOGGER.warn("[CyreBex] getResource(): '{}' no encontrado (Optional vac\u00edo)", id);
            return;
        }

        String path = id.getPath();
        // Only .png and .json paths are wrapped; any other cyrebex file is returned as found.
        if (!path.endsWith(".png") && !path.endsWith(".json")) return;

        LOGGER.info("[CyreBex] getResource(): interceptando '{}'", id);
        // Replaces the return value with a Resource whose stream is decrypted on open; source and
        // metadata stay the same.
        cir.setReturnValue(Optional.of(wrap(id, optionalResource.get())));
    }

    // ──────────────────────────────────────────────────────────────────────────
    // listResources: recursos enumerados por ruta
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * listResources() devuelve los recursos indexados por ruta.
     * Los recursos cyrebex (.png/.json) del listado se sustituyen por versiones
     * que se desencriptan al abrirse; el resto se deja igual.
     */
    @Inject(
        method = "listResources",
        at = @At("RETURN"),
        cancellable = true
    )
    private void onListResources(
            String path,
            ResourceManager.Selector filter,
            CallbackInfoReturnable<Map<Identifier, Resource>> cir) {

        Map<Identifier, Resource> original = cir.getReturnValue();
        // A null or empty listing is returned untouched.
        if (original == null || original.isEmpty()) return;

        boolean any = false;
        // A new map is built rather than editing the returned one in place; its contents match the
        // original except for the wrapped entries.
        Map<Identifier, Resource> replaced = new HashMap<>(original.size());

        for (Map.Entry<Identifier, Resource> entry : original.entrySet()) {
            Identifier id       = entry.getKey();
            Resource   resource = entry.getValue();
            String     p        = id.getPath();

            // Same filter as getResource: cyrebex namespace with a .png or .json extension.
            if (id.getNamespace().equals("cyrebex")
                    && (p.endsWith(".png") || p.endsWith(".json"))) {
                any = true;
                replaced.put(id, wrap(id, resource));
            } else {
                replaced.put(id, resource);
            }
        }

        // The return value is swapped only when at least one entry was wrapped; otherwise
        // vanilla's own map is kept.
        if (any) {
            // The logged count covers every cyrebex entry, including ones that were not wrapped
            // because of their extension.
            LOGGER.info("[CyreBex] listResources(): {} recursos cyrebex interceptados de {} totales",
                replaced.entrySet().stream()
                    .filter(e -> e.getKey().getNamespace().equals("cyrebex"))
                    .count(),
                original.size());
            cir.setReturnValue(replaced);
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Helper compartido
    // ──────────────────────────────────────────────────────────────────────────

    private static Resource wrap(Identifier id, Resource originalResource) {
        // The extension is read from the path once and chosen when the stream is opened: .png
        // decrypts as image data, anything else as JSON.
        String path = id.getPath();
        // IoSupplier<InputStream> es una lambda: () -> InputStream
        // La desencriptación ocurre SOLO cuando se llama get(), no al obtener el Resource
        IoSupplier<InputStream> interceptedSupplier = () -> {
            // Each call to the supplier opens a new original stream, so the resource can be opened
            // more than once.
            InputStream originalStream = originalResource.open();
            try {
                if (path.endsWith(".png")) {
                    return AssetDecryptor.decryptPng(originalStream);
                } else {
                    return AssetDecryptor.decryptJson(originalStream);
                }
            } catch (Exception e) {
                LOGGER.error("[CyreBex] Error desencriptando '{}': {}", path, e.toString(), e);
                // On any exception the original stream is returned instead of failing the load,
                // and the error is logged with its path.
                return originalStream; // fallback: devolver sin desencriptar
            }
        };

        // Keeps the original source and defers metadata to the original resource, so only the byte
        // stream differs.
        return new Resource(
            originalResource.source(),                 // fuente del recurso original
            interceptedSupplier,                       // IoSupplier<InputStream> interceptado
            originalResource::metadata                 // mantener el metadata original
        );
    }
}
