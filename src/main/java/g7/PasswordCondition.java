package g7;

import com.caldeto.tc2.R;

/**
 * The rules a new password must meet, each with the text that names it. Whether a rule is met is
 * kept on the constant itself, so the password screen sets it and the rule list shows it.
 */
public enum PasswordCondition {
    CHAR_COUNT_MIN_8(R.string.password_rule_min_8_characters),
    CHAR_UPPERCASE_MINI_1(R.string.password_rule_one_uppercase),
    CHAR_LOWERCASE_MINI_1(R.string.password_rule_one_lowercase),
    NUMBER_MINI_1(R.string.password_rule_one_number),
    SPECIAL_CHAR_1(R.string.password_rule_one_special);

    private final int condition;
    private boolean satisfied;

    PasswordCondition(int condition) {
        this.condition = condition;
    }

    public int getCondition() {
        return condition;
    }

    public boolean isSatisfied() {
        return satisfied;
    }

    public void setConditionIsSatisfied(boolean satisfied) {
        this.satisfied = satisfied;
    }
}
