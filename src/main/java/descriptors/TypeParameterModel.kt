package descriptors

import types.ProjectionVariance
import types.SimpleTypeModel
import types.TypeModel

/** A declared type parameter: its variance, its upper bounds and the type that names it. */
interface TypeParameterModel : ClassifierModel {
    fun getVariance(): ProjectionVariance
    fun getUpperBounds(): List<TypeModel>
    fun getDefaultType(): SimpleTypeModel
}
