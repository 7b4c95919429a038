package one.gangof.jellyinc.floors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Floor {
	/**
	 * Where the scientist may stand, or null for a floor without one.
	 */
	public Vector2 scientist;
	/**
	 * Null for a floor without a robot.
	 */
	public Robot robot;
	public Array<Conveyor> conveyors = new Array<>();

	public static class Robot {
		public Array<RobotAction> actions = new Array<>();
	}
}
