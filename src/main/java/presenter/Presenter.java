package presenter;

/**
 * A presenter bound to one view at a time: attachView hands it the view, detachView lets it go.
 */
public interface Presenter {
    void attachView(Object view);

    void detachView();
}
