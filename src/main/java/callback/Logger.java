package callback;

/**
 * 日志输出接口
 */
public interface Logger {

    /**
     * 打印业务流程信息
     *
     * @param tag tag
     * @param msg message
     */
    void info(String tag, String msg);

    /**
     * 打印异常信息
     *
     * @param tag tag
     * @param msg message
     * @param tr exception
     */
    void error(String tag, String msg, Throwable tr);

    /**
     * 打印警告信息
     *
     * @param tag tag
     * @param msg message
     */
    void warn(String tag, String msg);
}
