/*
 * The kinds of hazard a DeadlyComponent can name as its cause.
 */
package one.gangof.jellyinc.entities;

public enum DeathCause {
    SAW,
    ACID,
    TASER,
    ROBOT
}
