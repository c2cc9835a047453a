// Stand-in for a Koin 2 name the code uses: Koin 3.1.2 calls the definition parameters `ParametersHolder`.
package org.koin.core.parameter

typealias DefinitionParameters = ParametersHolder
