package javamodel

import descriptors.ClassModel

/** A class read from Java code; its static members are resolved in a context of their own. */
interface JavaClassModel : ClassModel
