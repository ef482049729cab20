package enrollmentview

/** A camera set-up step told whether the camera was put into the chosen partition. */
interface EnrollmentListener {
    fun onAssociateResult(success: Boolean)
}
