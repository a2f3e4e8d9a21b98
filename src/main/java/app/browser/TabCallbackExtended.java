package app.browser;

public interface TabCallbackExtended extends ObservableSource, MapFunction {
}
