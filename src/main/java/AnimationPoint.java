import java.awt.Point;

/**Handles animation for a point.*/

public class AnimationPoint {
	protected Point pos = new Point(0, 0);
	protected Point[] previousPos = new Point[0];
	private int timer = 0;
	private Point nextPos = new Point(0, 0);
	private Point origPos = new Point(0, 0);
	private double nextTime = 0;
	
	protected int glide = 0;
	
	protected int sinWobbleX = 0;
	protected int sinWobbleY = 0;
	protected int sinWobbleXSpeed = 0;
	protected int sinWobbleYSpeed = 0;
	private int sWXT = 0;
	private int sWYT = 0;
	
	private Point offsetPos = new Point(0, 0);
	
	/**Creates an animation point.*/
	AnimationPoint(int x, int y, int glide) {
		pos = new Point(x, y);
		this.glide = glide;
		previousPos = new Point[0];
		// nextPos shares the pos object until the first glide, so a glide to the starting position
		// is ignored by the check in setNextGlidePos.
		nextPos = pos;
	}
	
	/**Creates an animation point and stores old positions.*/
	AnimationPoint(int x, int y, int glide, int posAmount) {
		pos = new Point(x, y);
		this.glide = glide;
		previousPos = new Point[posAmount];
		nextPos = pos;
	}
	
	/**Updates the animation point.*/
	protected void updateAnimationPoint() {
		//Update previous positions
		for (int i = previousPos.length - 1; i >= 0; i--) {
			if (i == 0) previousPos[0] = new Point(pos);
			else previousPos[i] = previousPos[i - 1];
		}
		
		//Update the current position
		if (timer > 0) {
			timer--;
			
			// alpha runs from near 1 down to 0 as the timer counts down, so 1 - alpha is the
			// progress. With t = 10, the first update gives progress 0.1, and the last lands
			// exactly on nextPos.
			double alpha = timer/nextTime;
			// Glide type 0 eases the progress; any other value moves linearly.
			switch (glide) {
				case 0: alpha = Utils.smoothLerp(alpha); break;
			}
			
			pos.setLocation(new Point((int) Utils.lerp(origPos.x, nextPos.x, 1 - alpha), (int) Utils.lerp(origPos.y, nextPos.y, 1 - alpha)));
		}
		
		//Sin wobble updating
		if (sinWobbleX != 0) {
			sWXT++;
			// The counter runs from 0 to speed inclusive, so one wobble cycle takes speed + 1
			// updates.
			if (sWXT > sinWobbleXSpeed) {
				sWXT = 0;
			}
		}
		if (sinWobbleY != 0) {
			sWYT++;
			if (sWYT > sinWobbleYSpeed) {
				sWYT = 0;
			}
		}
	}
	
	/**Moves an animation point to a position, glides the position with glide type. Won't reset if it's already heading to the given position.*/
	protected void setNextGlidePos(int x, int y, int t) {
		if (x != nextPos.getX() || y != nextPos.getY()) {
			timer = t;
			nextTime = t;
			// This is a copy, because pos is changed in place during the glide and the start must
			// stay fixed.
			origPos = new Point(pos.x, pos.y);
			nextPos = new Point(x,y);
		}
	}
	
	/**Sets a sin wobble for the animation point (this changes the rendered position without changing the root position).*/
	protected void assignSinWobble(int sWX, int sWXT, int sWY, int sWYT, int offsetX, int offsetY) {
		this.sinWobbleX = sWX;
		this.sinWobbleY = sWY;
		this.sinWobbleXSpeed = sWXT;
		this.sinWobbleYSpeed = sWYT;
		// The offsets become the starting phase of the wobble counters.
		this.sWXT = offsetX;
		this.sWYT = offsetY;
	}
	
	/**Assigns an offset so that the root position may be over wherever the renderer needs, eh.*/
	protected void setOffsetPos(int x, int y) {
		offsetPos = new Point(x,y);
	}
	
	/**Gets the current position of the animation point.*/
	protected Point getPos() {
		// The wobble is added only here, so pos itself never moves. With a speed of 0 the sine is
		// NaN, which the int cast turns into 0.
		return new Point(pos.x + offsetPos.x + (int) (Math.sin((Math.PI * 2) * ((double) sWXT / (double) sinWobbleXSpeed)) * sinWobbleX), pos.y + offsetPos.y + (int) (Math.sin((Math.PI * 2) * ((double) sWYT / (double) sinWobbleYSpeed)) * sinWobbleY));
	}
	
	/**Gets a previous position of the animation point.*/
	protected Point getPreviousPos(int index) {
		// A negative index gets past this check and throws at the array access instead.
		if (index >= previousPos.length) throw new IllegalArgumentException("Tried to access previous position " + index + " when only " + previousPos.length + " positions were stored.");
		return previousPos[index];
	}
}
