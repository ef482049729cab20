package types

import builtins.BuiltInTypes
import descriptors.ClassifierModel
import descriptors.TypeParameterModel

/** What a type is built from: its declaration (null for intersections), parameters and supertypes. */
interface TypeConstructorModel {
    fun getDeclarationDescriptor(): ClassifierModel?
    fun getParameters(): List<TypeParameterModel>
    fun getSupertypes(): Collection<TypeModel>
    fun getBuiltIns(): BuiltInTypes
}
