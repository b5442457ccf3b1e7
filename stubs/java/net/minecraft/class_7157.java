package net.minecraft;

/** Stand-in for the command registry access (CommandRegistryAccess); no command reads it. */
public interface class_7157 {
}
