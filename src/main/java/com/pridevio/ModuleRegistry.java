/*
 * Keeps one process-wide map of modules keyed by title, falling back to the class name when the
 * title is empty, so modules can be registered, looked up and closed together. getInstance creates
 * the shared instance lazily under a class lock.
 */
package com.pridevio;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ModuleRegistry {
    public Map<String, RegistrableModule> modules = new HashMap<>();

    public static ModuleRegistry instance;

    public static ModuleRegistry getInstance(){
        synchronized (ModuleRegistry.class) {
            if (instance == null) instance = new ModuleRegistry();
        }
        return instance;
    }

    public void register(RegistrableModule module){
        // A second module with the same key replaces the first one.
        modules.put(keyOf(module), module);
    }

    public void unregister(RegistrableModule module){
        modules.remove(keyOf(module));
    }

    public <T extends RegistrableModule> T get(String key){
        RegistrableModule t = modules.get(key);
        // A module whose isCancelable is false yields null just like a missing key; the cast to T
        // is unchecked.
        if(t==null||!t.isCancelable()) return null;
        return (T)t;
    }

    public void closeAll(){
        if(modules!=null) {
            // Iterating a copy lets a close() that unregisters itself run without altering the map
            // being walked, and one failing close does not stop the rest.
            for (Map.Entry<String, RegistrableModule> item : new HashMap<>(modules).entrySet()) {
                if(item.getValue() != null) {
                    try {
                        item.getValue().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            modules.clear();
        }
    }

    public final String keyOf(RegistrableModule module){
        if(module==null) return null;
        String key = module.getTitle();
        if(TextUtils.isEmpty(key)){
            return module.getClass().getName();
        }
        return key;
    }
}
