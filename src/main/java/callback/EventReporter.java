package callback;

import java.util.Map;

/**
 * 事件报告接口
 */
public interface EventReporter {

    /**
     * 上报事件
     *
     * @param event      事件
     * @param label      事件的详细信息
     * @param extraMap   额外参数
     */
    void report(String event, String label, Map<String, String> extraMap);
}
