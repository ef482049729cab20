package base;

/** The common root of the presenters' contracts with their views. */
public interface BaseContract {
}
