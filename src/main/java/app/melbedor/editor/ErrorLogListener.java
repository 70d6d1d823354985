package app.melbedor.editor;

public final class ErrorLogListener extends s4.b_2 {
    @Override
    public final void b(s4.l_2 errorInfo) {
        String format = String.format("domain: %s, code: %d, message: %s", errorInfo.d, errorInfo.b, errorInfo.c);
    }
}
