package substitution;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a gst-launch pipeline template: every ${NAME} is replaced by the value stored under NAME.
 * A name without a value is left as it stands.
 */
public final class AutomationRequestState {
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([A-Z0-9_]+)\\}");

    private final Map<String, String> variables;

    public AutomationRequestState(Map<String, String> variables) {
        this.variables = variables;
    }

    public String buildPipeline(String template) {
        if (template == null) {
            return null;
        }
        Matcher matcher = VARIABLE.matcher(template);
        StringBuffer pipeline = new StringBuffer();
        while (matcher.find()) {
            String value = variables.get(matcher.group(1));
            matcher.appendReplacement(pipeline, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(pipeline);
        return pipeline.toString();
    }
}
