/*
 * Lists the kinds of class declaration that a ClassModel reports through getKind.
 */
package descriptors

enum class ClassModelKind {
    CLASS, INTERFACE, ENUM_CLASS, ENUM_ENTRY, ANNOTATION_CLASS, OBJECT
}
