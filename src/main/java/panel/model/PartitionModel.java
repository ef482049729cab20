package panel.model;

/**
 * The keys are PascalCase, unlike the camelCase keys in DeviceModel and LocationModel.
 */
public class PartitionModel {

    @oo.a_2
    @oo.c_2("PartitionId")
    private Integer partitionId;
    @oo.a_2
    @oo.c_2("PartitionName")
    private String partitionName;

    /**
     * Boxed fields are null when their key is absent.
     */
    @oo.a_2
    @oo.c_2("AuthorityLevel")
    private Integer authorityLevel;

    @oo.a_2
    @oo.c_2("IsAccessGranted")
    private Boolean isAccessGranted;

    @oo.a_2
    @oo.c_2("IsStayArmed")
    private Boolean isStayArmed;
    @oo.a_2
    @oo.c_2("IsFireEnabled")
    private Boolean isFireEnabled;
    @oo.a_2
    @oo.c_2("IsCommonEnabled")
    private Boolean isCommonEnabled;
    @oo.a_2
    @oo.c_2("IsLocked")
    private Boolean isLocked;

    public final Integer getPartitionId() {
        return partitionId;
    }

    public final String getPartitionName() {
        return partitionName;
    }
}
