package com.shiji.core.web;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.shiji.core.annotation.ModelProperty;
import com.shiji.core.annotation.RepositoryRestComponent;
import com.shiji.core.annotation.RestComponent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.http.ResponseEntity;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * Stand-in for the framework's serving of @RepositoryRestComponent classes: one served method,
 * whose arguments are read by parameter name from a JSON object body.
 */
public class RestComponentEndpoint {

	private final Object component;
	private final Method method;
	private final ObjectMapper objectMapper;

	RestComponentEndpoint(Object component, Method method, ObjectMapper objectMapper)
	{
		this.component = component;
		this.method = method;
		this.objectMapper = objectMapper;
	}

	/**
	 * Creates each @RepositoryRestComponent class under the application's packages and maps its
	 * served methods.
	 */
	public static void register(BeanFactory beanFactory, RequestMappingHandlerMapping handlerMapping, ObjectMapper objectMapper)
	{
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AnnotationTypeFilter(RepositoryRestComponent.class));
		Method handle = ReflectionUtils.findMethod(RestComponentEndpoint.class, "handle", Map.class);
		for(String basePackage : AutoConfigurationPackages.get(beanFactory))
		{
			for(BeanDefinition definition : scanner.findCandidateComponents(basePackage))
			{
				Class<?> type = ClassUtils.resolveClassName(definition.getBeanClassName(), null);
				RepositoryRestComponent repository = type.getAnnotation(RepositoryRestComponent.class);
				if(!repository.exported())
				{
					continue;
				}
				Object component = BeanUtils.instantiateClass(type);
				for(Method method : type.getDeclaredMethods())
				{
					RestComponent rest = method.getAnnotation(RestComponent.class);
					if(!Modifier.isPublic(method.getModifiers()) || (rest == null ? !repository.allMethod() : !rest.exported()))
					{
						continue;
					}
					RequestMappingInfo info = RequestMappingInfo.paths(repository.path() + "/" + (rest == null ? method.getName() : rest.path()))
							.methods(RequestMethod.valueOf(rest == null ? "POST" : rest.method().name()))
							.options(handlerMapping.getBuilderConfiguration()).build();
					handlerMapping.registerMapping(info, new RestComponentEndpoint(component, method, objectMapper), handle);
				}
			}
		}
	}

	public ResponseEntity<Object> handle(@RequestBody(required = false) Map<String, Object> body) throws Exception
	{
		Map<String, Object> params = body == null ? Map.of() : body;
		Parameter[] parameters = method.getParameters();
		Object[] args = new Object[parameters.length];
		for(int i = 0; i < parameters.length; i++)
		{
			Object value = params.get(parameters[i].getName());
			if(value == null && !BeanUtils.isSimpleValueType(parameters[i].getType()))
			{
				value = params;
			}
			ModelProperty property = parameters[i].getAnnotation(ModelProperty.class);
			if(value == null && property != null && property.required())
			{
				return ResponseEntity.badRequest().body("missing required parameter: " + parameters[i].getName());
			}
			args[i] = objectMapper.convertValue(value, parameters[i].getType());
		}
		return ResponseEntity.ok(method.invoke(component, args));
	}
}
