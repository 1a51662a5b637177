package callback;

/**
 * 错误信息记录器
 */
public interface ErrorLogger {

    /**
     * 记录错误日志
     *
     * @param msg 描述
     * @param e  异常
     */
    void logError(String msg, Throwable e);
}
