/*
 * Describes one placed floor: position, mirroring and the progress it was built at, plus random
 * choices rolled once in the constructor. They decide whether a scientist, robot or darkness
 * appears and which tasers are deadly. Equality compares only the underlying floor.
 */
package one.gangof.jellyinc.floors;

import com.badlogic.gdx.math.MathUtils;

public class FloorDefinition {
	private Floor floor;
	private float x;
	private float y;
	private boolean flipX;
	private int progress;
	private boolean scientist;
	private boolean robot;
	private boolean darkness;
	private boolean[] taserDeadlyPositions;

	public FloorDefinition(Floor floor, float x, float y,  boolean flipX, int progress) {
		this.floor = floor;
		this.x = x;
		this.y = y;
		this.flipX = flipX;
		this.progress = progress;
		// Scientist needs progress 5, robot 10, darkness 15; short-circuiting skips the random
		// draw below these.
		this.scientist = floor.scientist != null && this.progress >= 5 && determineIsScientist(progress);
		this.robot = floor.robot != null && this.progress >= 10 && floor.robot.actions.size > 0 && determineIsRobot(progress);
		this.darkness = this.progress >= 15 && determineIsDarkness(progress);
		initializeTaserDeadlyPositions();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FloorDefinition)) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		FloorDefinition rhs = (FloorDefinition)obj;
		return this.floor.equals(rhs.getFloor());
	}

	public Floor getFloor() {
		return floor;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isFlipX() {
		return flipX;
	}

	public int getProgress() {
		return progress;
	}

	public boolean isScientist() {
		return scientist;
	}

	public boolean isRobot() {
		return robot;
	}

	public boolean isDarkness() {
	    return darkness;
    }

	public boolean[] getTaserDeadlyPositions() {
		return taserDeadlyPositions;
	}

	private void initializeTaserDeadlyPositions() {
		int tasers = 0;
		for (Conveyor conveyor : this.floor.conveyors) {
			tasers += conveyor.tasers.size;
		}

		this.taserDeadlyPositions = new boolean[tasers];
		for (int i = 0; i < this.taserDeadlyPositions.length; i++) {
			// One flip per taser across all conveyors; random(0, 1) is inclusive, so about half
			// are deadly.
			this.taserDeadlyPositions[i] = MathUtils.random(0, 1) == 0;
		}
	}

	private boolean determineIsScientist(int progress) {
		// Chance 0.2 + 0.01 per progress, capped at 0.6: progress 20 gives 0.4.
		return MathUtils.randomBoolean(Math.min(0.2f + (0.01f * progress), 0.6f));
	}

	private boolean determineIsRobot(int progress) {
		// Same ramp, capped at 0.85 from progress 65.
		return MathUtils.randomBoolean(Math.min(0.2f + (0.01f * progress), 0.85f));
	}

	private boolean determineIsDarkness(int progress) {
		// Progress adds nothing, so the chance is always 0.05.
		return MathUtils.randomBoolean(Math.min(0.05f + (0f * progress), 0.15f));
	}
}
