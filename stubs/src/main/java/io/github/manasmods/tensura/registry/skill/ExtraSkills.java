// Plain stand-in of Tensura's extra skills: none of them is granted to GAIA mobs.
package io.github.manasmods.tensura.registry.skill;

public class ExtraSkills {}
