/*
 * Bundles the data for one breathwork entry: its name, its BreathingExerciseSequence list, a
 * locked flag and two int image ids, with equality, hashing and toString built from every field.
 * The list is stored by reference, not copied, so later changes to it by whoever passed it in also
 * change this object's equals and hashCode results.
 */
package app.breathing;

import java.util.List;

public final class BreathworkAdapterObject {
    public final String breathworkName;
    public final List<BreathingExerciseSequence> listOfBreathingExerciseSequences;
    public final boolean isLocked;
    public final int gradientImage;
    public final int breathworkImage;

    public BreathworkAdapterObject(
            String breathworkName,
            List<BreathingExerciseSequence> listOfBreathingExerciseSequences,
            boolean isLocked,
            int gradientImage,
            int breathworkImage
    ) {
        this.breathworkName = breathworkName;
        this.listOfBreathingExerciseSequences = listOfBreathingExerciseSequences;
        this.isLocked = isLocked;
        this.gradientImage = gradientImage;
        this.breathworkImage = breathworkImage;
    }

    /**
     * Lists compare with List.equals, which checks size and order and calls
     * BreathingExerciseSequence.equals on each pair, so the same sequences in a different order
     * make two entries unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof BreathworkAdapterObject)) return false;

        BreathworkAdapterObject breathworkAdapterObject = (BreathworkAdapterObject)object;
        if (!this.breathworkName.equals(breathworkAdapterObject.breathworkName)) return false;
        if (!this.listOfBreathingExerciseSequences.equals(breathworkAdapterObject.listOfBreathingExerciseSequences))
            return false;
        if (this.isLocked != breathworkAdapterObject.isLocked) return false;
        if (this.gradientImage != breathworkAdapterObject.gradientImage) return false;
        return this.breathworkImage == breathworkAdapterObject.breathworkImage;
    }

    /**
     * Fields are folded in declaration order with the multiply-by-31 step; the list hash combines
     * each sequence's hashCode, which keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = this.breathworkName.hashCode();
        int listHash = this.listOfBreathingExerciseSequences.hashCode();
        result = 31 * result + listHash;
        result = 31 * result + Boolean.hashCode(this.isLocked);
        result = 31 * result + Integer.hashCode(this.gradientImage);
        result = 31 * result + Integer.hashCode(this.breathworkImage);
        return result;
    }

    @Override
    public String toString() {
        return "BreathworkAdapterObject(" + "breathworkName=" + this.breathworkName + ", " + "listOfBreathingExerciseSequences=" + this.listOfBreathingExerciseSequences + ", " + "isLocked=" + this.isLocked + ", " + "gradientImage=" + this.gradientImage + ", " + "breathworkImage=" + this.breathworkImage + ")";
    }
}
