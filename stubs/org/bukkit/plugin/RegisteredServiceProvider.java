package org.bukkit.plugin;

// Stand-in for Bukkit's RegisteredServiceProvider: one registered provider of a service.
public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}
