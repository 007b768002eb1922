package com.pridevio;

/**
 * A module kept by ModuleRegistry under its title (or its class name when the title is empty).
 */
public interface RegistrableModule {
    String getTitle();

    /**
     * Only cancelable modules are handed out by ModuleRegistry.get.
     */
    boolean isCancelable();

    void close();
}
