/*
 * Computes the exact motion of a damped spring toward finalPosition over one time step. On its
 * first call, updateState derives the characteristic roots or the damped frequency from stiffness
 * and dampingRatio and caches them. Every call then picks the overdamped, critically damped or
 * underdamped solution and writes the new position and velocity into one reused SpringState.
 */
package app.animation;

import app.state.SpringState;

public final class SpringForce
{
    public double dampedFrequency;
    public double finalPosition;
    public boolean initialized;
    public final SpringState output;
    public double positionThreshold;
    public double overdampedRoot;
    public double secondRoot;
    public double stiffness;
    public double dampingRatio;
    public double velocityThreshold;

    public SpringForce()
    {
        // Holds the square root of the spring constant, about 38.73, which the formulas use as the
        // undamped angular frequency per second.
        this.stiffness = Math.sqrt(1500.0f);
        this.dampingRatio = 0.5;
        this.initialized = false;
        // MAX_VALUE means the target is unset, and updateState throws while it stays so.
        this.finalPosition = Double.MAX_VALUE;
        // The same SpringState is returned by every call, so a caller must read value and velocity
        // before calling again.
        this.output = new SpringState(0);
    }

    // Advances the damped spring by deltaT milliseconds and returns the new position and velocity
    public final SpringState updateState(double position, double velocity, long deltaT)
    {
        // Roots and frequency are computed only once, so changing stiffness or dampingRatio after
        // the first step has no effect on them; finalPosition is read fresh each call.
        if(!this.initialized)
        {
            if(this.finalPosition == Double.MAX_VALUE)
            {
                throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
            }

            if(this.dampingRatio > 1)
            {
                // With dampingRatio 2 and stiffness 38.73, the roots are 38.73 times (-2 ± 1.732),
                // about -10.38 and -144.54.
                this.overdampedRoot = ((-this.dampingRatio) * (this.stiffness)) + (Math.sqrt(((this.dampingRatio) * (this.dampingRatio)) - 1) * this.stiffness);
                this.secondRoot = ((-this.dampingRatio) * (this.stiffness)) - (Math.sqrt(((this.dampingRatio) * (this.dampingRatio)) - 1) * this.stiffness);
            }
            else if(this.dampingRatio >= 0 && this.dampingRatio < 1)
            {
                // With the default ratio 0.5, this is sqrt(0.75) times 38.73, about 33.54 rad/s.
                this.dampedFrequency = Math.sqrt(1 - ((this.dampingRatio) * (this.dampingRatio))) * this.stiffness;
            }

            this.initialized = true;
        }

        long stepDt = deltaT;
        // Milliseconds become seconds, so a 16 ms frame gives 0.016.
        final double l = (double)stepDt / 1000.0;
        // The spring is solved relative to its target, and the target is added back when the
        // result is stored.
        double displacement = position - this.finalPosition;
        double coeffA;
        double coeffB;

        if(this.dampingRatio > 1)
        {
            // The coefficients make the curve start at the current displacement and velocity:
            // coeffA plus coeffB equals displacement, and the weighted roots sum to velocity.
            coeffB = (secondRoot * displacement - velocity) / (secondRoot - this.overdampedRoot);
            coeffA = displacement - coeffB;
            position = coeffA * Math.pow(Math.E, secondRoot * l) + coeffB * Math.pow(Math.E, this.overdampedRoot * l);
            velocity = secondRoot * coeffA * Math.pow(Math.E, secondRoot * l) + coeffB * this.overdampedRoot * Math.pow(Math.E, this.overdampedRoot * l);
        }
        else if(this.dampingRatio == 1)
        {
            coeffA = displacement;
            // Critically damped motion is (A + B·t)·e^(-stiffness·t), where B is chosen so the
            // starting slope equals velocity.
            coeffB = velocity + stiffness * displacement;
            position = (coeffA + coeffB * l) * Math.pow(Math.E, -stiffness * l);
            velocity = -stiffness * (coeffA + coeffB * l) * Math.pow(Math.E, -stiffness * l) + coeffB * Math.pow(Math.E, -stiffness * l);
        }
        else
        {
            coeffA = displacement;
            // B is chosen so the derivative at t = 0 equals the incoming velocity.
            coeffB = (1 / dampedFrequency) * (dampingRatio * stiffness * coeffA + velocity);
            position = Math.pow(Math.E, -dampingRatio * stiffness * l) * (coeffA * Math.cos(dampedFrequency * l) + coeffB * Math.sin(dampedFrequency * l));
            velocity = Math.pow(Math.E, -dampingRatio * stiffness * l) * (-coeffA * dampedFrequency * Math.sin(dampedFrequency * l) + coeffB * dampedFrequency * Math.cos(dampedFrequency * l)) - dampingRatio * stiffness * Math.pow(Math.E, -dampingRatio * stiffness * l) * (coeffA * Math.cos(dampedFrequency * l) + coeffB * Math.sin(dampedFrequency * l));
        }

        // Position and velocity are narrowed to float here.
        this.output.value = (float)(position + this.finalPosition);
        float b1 = (float)velocity;
        final SpringState output = this.output;
        output.velocity = b1;
        return output;
    }

    public SpringForce(float finalPosition)
    {
        this.stiffness = Math.sqrt(1500.0f);
        this.dampingRatio = 0.5;
        this.initialized = false;
        this.output = new SpringState(0);
        // Setting the target at construction lets updateState run without the unset-target
        // exception.
        this.finalPosition = finalPosition;
    }
}
