/*
 * Holds its own copy of the numbers it is given, so later changes to the source collection do not
 * reach it. getNumbers, however, returns that internal list itself, not a copy.
 */
package ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Numbers for which no after-call screen is shown. */
public class NoShowList {
    private final List<String> numbers;

    public NoShowList(Collection<String> numbers) {
        this.numbers = new ArrayList<>(numbers);
    }

    public List<String> getNumbers() {
        return numbers;
    }
}
