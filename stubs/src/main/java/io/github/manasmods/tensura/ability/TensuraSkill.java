// Plain stand-in of Tensura's TensuraSkill: a Tensura ability.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import net.minecraft.sounds.SoundSource;

public class TensuraSkill extends ManasSkill {
    public static final SoundSource ABILITY_SOUND = SoundSource.PLAYERS;
}
