/*
 * Immutable holder of two strings; the constructor stores them unchecked, so either may be null.
 */
package app.review.pair;

public class StringPair
{
    private final String first;
    private final String second;

    public StringPair(String first, String second)
    {
        this.first = first;
        this.second = second;
    }

    public String getFirst()
    {
        return first;
    }

    public String getSecond()
    {
        return second;
    }
}
