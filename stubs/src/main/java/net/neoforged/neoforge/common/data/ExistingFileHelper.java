// Plain stand-in of NeoForge's ExistingFileHelper: checks files that data refers to (none are checked here).
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {}
