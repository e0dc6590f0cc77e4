package net.milkbowl.vault.permission;

// Stand-in for Vault's Permission service; the plug-in only keeps the provider.
public abstract class Permission {
}
