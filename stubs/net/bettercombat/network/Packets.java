package net.bettercombat.network;

/**
 * Stand-in for Better Combat's packets: a client's request to attack, by its combo count.
 */
public class Packets {
    public record C2S_AttackRequest(int comboCount) {
    }
}
