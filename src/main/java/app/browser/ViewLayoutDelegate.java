package app.browser;

public final class ViewLayoutDelegate extends AsyncExecutor {
}
