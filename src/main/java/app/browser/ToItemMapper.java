package app.browser;

public final class ToItemMapper extends LambdaBase implements MapFunction {
    public static final ToItemMapper INSTANCE = new ToItemMapper(1);

    @Override
    public final Object invoke(Object obj) {
        // Only casts. A non-Item argument throws ClassCastException, while null passes through.
        return (Item) obj;
    }

    public ToItemMapper(int i) {
        super(i);
    }
}
