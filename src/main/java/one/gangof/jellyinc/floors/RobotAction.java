/*
 * Empty type for one robot action, listed by robots and RobotComponent.
 */
package one.gangof.jellyinc.floors;

public class RobotAction {
}
